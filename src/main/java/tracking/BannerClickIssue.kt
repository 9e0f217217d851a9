package tracking

/** A click a banner reports: 1000 a click, 1001 a double click, higher codes protected clicks. */
data class BannerClickIssue(val code: Int)
