/*
 * Wraps a Koin lookup of a WatchlistRepo as a no-argument function, so the lookup runs on each
 * call rather than when the provider is built.
 */
package com.renrotro.stockaid

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the WatchlistRepo for BaseVM from the component's own scope, or from the root scope.
 */
@PublishedApi
internal class BaseVMWatchlistRepoProvider(
	@PublishedApi internal val component: KoinComponent,
	@PublishedApi internal val qualifier: Qualifier?,
	@PublishedApi internal val parameters: ParametersDefinition?
) : () -> com.renrotro.stockaid.utils.repos.WatchlistRepo {
	override fun invoke(): com.renrotro.stockaid.utils.repos.WatchlistRepo {
		// Components that own a scope resolve from that scope, and all others fall back to the
		// root scope, with the same qualifier and parameters either way.
		return when (this.component) {
			is KoinScopeComponent -> this.component.scope.get(qualifier, parameters)
			else -> this.component.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
		}
	}
}
