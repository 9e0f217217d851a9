package com.lorrafen.ads.analytics;

/**
 * A list of params for specific event. Use it if your event have many params
 */
public enum EventParam {
	/**
	 * Names are kept exactly as written, in mixed case, so name() gives the parameter string.
	 * Renaming a constant changes that string.
	 */
	orientation,
	count,
	networkName,
	placement,
	time_s,
	time_01s,
	time_05s,
	time_1s,
	time_5s,
	reason,
	time,
	mode,
	place,
	ver,
	id,
	screen,
	type,
	connection,
	creativeId,
	viewCount_ver,
	viewCount,
	n,
	app,
	statusCode,
	errorCode,
	issue,
	button,
	per_user,
	per_session,
	clickTrackingUrl,
	ad_type
}
