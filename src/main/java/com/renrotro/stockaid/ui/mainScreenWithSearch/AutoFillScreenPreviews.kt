/*
 * Supplies a composable lambda that renders AutoFillScreen with fixed sample data, so the screen
 * can be previewed without live data. It builds a remembered MutableState holding an
 * AutoFillResponse with one AutoFillItem and creates a NavController with rememberNavController.
 * It passes both, plus three no-op callbacks, to AutoFillScreen in one positional call.
 */
package com.renrotro.stockaid.ui.mainScreenWithSearch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.compose.rememberNavController

import com.renrotro.stockaid.models.AutoFillItem
import com.renrotro.stockaid.models.AutoFillResponse

/**
 * A singleton holder for the preview lambda. The lambda is internal, so only code in the same
 * module can render it.
 */
object AutoFillScreenPreviews {
    // Preview content for AutoFillScreen with a single sample item
    internal val autoFillScreenWithSampleItem: @Composable () -> Unit = {
        val sampleData = remember {
            // remember keeps this MutableState across recompositions, so the sample response is
            // built once per composition. The AutoFillItem arguments are positional, so their
            // order must follow the constructor's parameter order.
            mutableStateOf<AutoFillResponse?>(
                AutoFillResponse(
                    listOf(
                        AutoFillItem(
                            "string",
                            "string",
                            "AAPL",
                            "Apple Inc.",
                            "https://example.com/apple.png",
                            "https://example.com/apple-sparkline.png",
                            "https://example.com/apple-thumbnail.png",
                            "https://example.com/apple",
                            "2023-03-13T14:50:04.240Z",
                            "string",
                            "Apple shares reach new high",
                            "Apple shares surge on strong earnings report",
                            15000.0f,
                            5.0f,
                            500.0f,
                            "USD",
                            "$150.00",
                            "Companies"
                        )
                    )
                )
            )
        }
        val navController = rememberNavController()
        AutoFillScreen(
            sampleData,
            navController,
            {}, // Empty lambda
            {}, // Empty lambda
            {} // Empty lambda
        )
    }
}
