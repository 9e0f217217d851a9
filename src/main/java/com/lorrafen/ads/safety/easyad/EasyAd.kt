package com.lorrafen.ads.safety.easyad

/**
 * The ad an [EasyAdActivity] shows.
 */
interface EasyAd
