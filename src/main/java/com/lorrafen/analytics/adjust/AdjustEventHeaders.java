package com.lorrafen.analytics.adjust;

/**
 * Columns are matched by position, because the file's own header row is skipped.
 */
enum AdjustEventHeaders {
    NAME,
    KEY,

    //Order should be same as in CSV file!
    ADJUST_TOKEN,       //Debug token
    ADJUST_TOKEN_REL    //Release token
}
