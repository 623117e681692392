/*
 * Sets userValid from a cached token or the DataManager token, and when either exists, registers
 * for push with it as a bearer token.
 */
package com.renrotro.stockaid

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class GetTokenCoroutine(
	private val tokenRef: Ref.ObjectRef<String>,
	private val vm: BaseVM
) {
	suspend operator fun invoke(scope: CoroutineScope) {
		// The cached token is also written into the caller's shared ref.
		tokenRef.element = vm.tokenRepo.checkCache()?.token
		val key = vm.dataManager.token.value
		if (tokenRef.element == null && key == null) {
			vm.userValid.value = false
		} else {
			vm.userValid.value = true
			// The cached token wins over the DataManager one.
			val token = if (tokenRef.element != null) tokenRef.element!! else key.toString()
			vm.api.pushSignup(
				token = "Bearer $token", id = "00000000-0000-0000-0000-000000000000"
			).enqueue(PushSignupCallback(vm))
		}
	}
}
