package mediationlog

import adlogging.AdLogger

/** Logger of the mediation's choices. */
object MediationLog : AdLogger("Ads.Mediation")
