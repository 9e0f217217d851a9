package config

/**
 * FairFax upload settings: whether uploading may start (null: not known yet), how many events go in
 * one batch, and for how many days stored events stay eligible.
 */
data class ViewStateHolder(
    val ready: Boolean?,
    val batchSize: Int,
    val retentionDays: Int
)
