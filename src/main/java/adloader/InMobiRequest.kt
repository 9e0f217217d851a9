package adloader

import adload.AdRequest
import impression.ImpressionId

/** An InMobi load request; [adId] becomes the loaded ad's impression id. */
class InMobiRequest(val adId: ImpressionId = ImpressionId()) : AdRequest()
