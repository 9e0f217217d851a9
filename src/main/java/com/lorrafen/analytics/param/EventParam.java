package com.lorrafen.analytics.param;

/**
 * Analytics event params, which can be shared among different services and different events.
 */
public enum EventParam {
    orientation,
    count,
    networkName,
    placement,
    time_s, //Time spent in seconds
    time_01s, //Time spent in 100 milliseconds
    time_05s, //Time spent in 500 milliseconds
    time_1s, //Time spent in seconds (floor)
    time_5s, //Time spent in 5 seconds (floor)
    time_1m, //Time spent in minutes (floor)
    time_1h, //Time spent in hours (floor)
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
    eu,
    issue,
    button,
    per_user,
    per_session,
    /**
     * Set by Event.Builder.build on every event, overwriting any value set by the caller.
     */
    seq_num, //Event sequential number
    rewarded,
    session
}
