/*
 * Loads portfolio ideas into the list held by dataManager, and screens read them through ideas()
 * rather than a list of this class's own. Both fetch methods clear that shared list, raise the
 * shared progress flag and the local getting flag, and send the token as a Bearer header.
 * Whichever Retrofit callback runs then refills the list on success and lowers both flags. A
 * failed or non-successful request leaves the list empty, because clearing happens before the call
 * is sent.
 */
package com.renrotro.stockaid.ui.theme.ui.portfolioIdeasScreen

import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.renrotro.stockaid.BaseVM
import com.renrotro.stockaid.models.Idea
import com.renrotro.stockaid.models.PortfolioIdeasResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PortfolioIdeasVM : BaseVM() {

    val TAG = "PortfolioIdeasVM"

    val ideasResponse = mutableStateListOf<Idea>()

    val getting = mutableStateOf(false)

    fun getIdeas() {
        // Clearing first means old ideas vanish at once and stay gone if the request fails.
        dataManager.ideas.clear()
        dataManager.progress().value = true
        getting.value = true
        // A missing token still yields the header text "Bearer " with nothing after it.
        api.getPortfolioIdeas(
            "Bearer ${dataManager.token.value ?: ""}"
        )
            .enqueue(object : Callback<PortfolioIdeasResponse> {
                override fun onResponse(
                    call: Call<PortfolioIdeasResponse>,
                    response: Response<PortfolioIdeasResponse>
                ) {
                    if (response.isSuccessful) {
                        // A null body adds an empty list, so the list stays empty instead of
                        // throwing.
                        dataManager.ideas.addAll(response.body()?.ideas ?: arrayListOf())
                    }
                    getting.value = false
                    Log.e(TAG, "Idea full list onResponse: ${dataManager.ideas.size}")
                    dataManager.progress().value = false
                }

                override fun onFailure(call: Call<PortfolioIdeasResponse>, t: Throwable) {
                    Log.e(TAG, "ideas onFailure: ${t.localizedMessage}")
                    getting.value = false
                    dataManager.progress().value = false
                }

            })
    }

    fun ideas() = dataManager.ideas

    /**
     * Same flow as getIdeas, but asks for the ideas of the list with this id.
     */
    fun getCurrentIdeas(id: String) {
        getting.value = true
        dataManager.ideas.clear()
        dataManager.progress().value = true
        api.getCurrentPortfolioIdeas(
            "Bearer ${dataManager.token.value ?: ""}",
            id = id
        )
            .enqueue(object : Callback<PortfolioIdeasResponse> {
                override fun onResponse(
                    call: Call<PortfolioIdeasResponse>,
                    response: Response<PortfolioIdeasResponse>
                ) {
                    if (response.isSuccessful) {
                        dataManager.ideas.addAll(response.body()?.ideas ?: arrayListOf())
                        Log.e(TAG, "Idea list onResponse: ${dataManager.ideas.size}")
                    }
                    getting.value = false
                    dataManager.progress().value = false
                    Log.e(TAG, "Idea list onResponse: ${ideasResponse.size}")
                }

                override fun onFailure(call: Call<PortfolioIdeasResponse>, t: Throwable) {
                    Log.e(TAG, "ideas list selected onFailure: ${t.localizedMessage}")
                    getting.value = false
                    dataManager.progress().value = false
                }

            })
    }

    fun ideaSelected() = dataManager.ideaSelected()
}
