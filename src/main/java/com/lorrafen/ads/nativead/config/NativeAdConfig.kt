package com.lorrafen.ads.nativead.config

/** The native section that the V1 reader fills is the controllers' [NativeConfig]. */
typealias NativeAdConfig = NativeConfig
