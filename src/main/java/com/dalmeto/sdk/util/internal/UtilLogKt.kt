package com.dalmeto.sdk.util.internal
