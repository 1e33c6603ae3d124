/*
 * Lazily built placeholder client whose HTTP factory answers requests locally with an error
 * result.
 */
package com.dalmeto.sdk.bff.internal

import com.dalmeto.sdk.bff.BffClient

val UninitializedClient: BffClient by lazy {
  BffClient.Builder()
    .setBaseUrl("https://localhost/")
    .setOkHttpClientFactory(UninitializedHttpClientFactory())
    .build()
}
