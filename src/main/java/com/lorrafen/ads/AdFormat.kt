package com.lorrafen.ads

/** The ad format of a load cycle: the same constants as [AdType] (BANNER, INTERSTITIAL, ...). */
typealias AdFormat = AdType
