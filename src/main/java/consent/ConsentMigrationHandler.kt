/*
 * Recomputes analytics list consent when the analytics list changes and stores it under the
 * current consent state. Without stored vendor purposes, the state is derived from the list alone.
 * With them, per-entry purpose and legitimate-interest maps are built from the state ordinal, and
 * earlier refusals are kept. Ordinals above 3 throw.
 */
package consent

import analyticsconsent.legIntSet
import analyticsconsent.purposeSet
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListState
import java.util.logging.Level
import consentlog.AppLogs

class ConsentMigrationHandler(
  val manager: ConsentController2
) : (List<AnalyticsData>) -> Unit {

  override fun invoke(analyticsData: List<AnalyticsData>) {
    manager.run {
      val tcfSettings = tcfSettings
      val state = consentSource.state
      val lastAnalyticsListState = consentSource.analyticsListStateInfo

      val ipcVendorPurposes = store.vendorListState?.purposes

      val logger = AppLogs.logger
      if (logger.isEnabled) {
        logger.javaLogger.log(
          Level.CONFIG,
          "[ConsentMigrate] AnalyticsList change detected, state=$state, analyticsListStateInfo=$lastAnalyticsListState, " +
              "purposes=${ipcVendorPurposes}," +
              " analyticsListStateInfo=$lastAnalyticsListState"
        )
      }

      // consent states are matched by their ordinal
      val analyticsListState = if (ipcVendorPurposes == null) {
        when (state.ordinal) {
          // Ordinals 0 and 3 produce null, so no analytics list state is stored.
          0 -> null
          1 -> {
            tcfSettings.createFromList(analyticsData)
          }

          // Ordinal 2 builds from the list's purpose and legitimate-interest sets, with the flag
          // false.
          2 -> {
            tcfSettings.create(
              analyticsData.purposeSet(),
              analyticsData.legIntSet(),
              false
            )
          }

          3 -> null
          else -> throw NoWhenBranchMatchedException()
        }
      } else {
        // The earlier maps let ordinal 3 keep a prior refusal; an entry missing from them does not
        // count as refused.
        val basePurposes = lastAnalyticsListState.purposes
        val baseLegIntPurposes = lastAnalyticsListState.legIntPurposes
        val purposeSet = analyticsData.purposeSet()
        val legIntSet = analyticsData.legIntSet()

        // Entries outside the purpose set are false; inside it, ordinal 1 grants and ordinals 0
        // and 2 refuse.
        val oldPurposes = analyticsData.associateWith { purposeData ->
          if (purposeData in purposeSet) {
            when (state.ordinal) {
              0 -> false
              1 -> true
              2 -> false
              3 -> {
                // a purpose refused before stays refused
                if (basePurposes[purposeData] == false) {
                  false
                } else {
                  // An entry is granted only if every one of its purposes is granted in the vendor
                  // purposes: with purposes 1 and 2 where only 1 is granted, the result is false,
                  // and an entry with no purposes is granted.
                  purposeData.purposes.all {
                    ipcVendorPurposes.get(it)
                  }
                }
              }

              else -> throw NoWhenBranchMatchedException()
            }
          } else {
            false
          }
        }

        // Legitimate-interest consent follows the same rules, using legIntSet, baseLegIntPurposes
        // and each entry's legIntPurposes.
        val oldLegIntPurposes = analyticsData.associateWith { purposeData ->
          if (purposeData in legIntSet) {
            when (state.ordinal) {
              0 -> false
              1 -> true
              2 -> false
              3 -> {
                // a purpose refused before stays refused
                if (baseLegIntPurposes[purposeData] == false) {
                  false
                } else {
                  purposeData.legIntPurposes.all {
                    ipcVendorPurposes.get(it)
                  }
                }
              }

              else -> throw NoWhenBranchMatchedException()
            }
          } else {
            false
          }
        }

        AnalyticsListState(oldPurposes, oldLegIntPurposes)
      }

      if (analyticsListState != null) {
        consentSource.setAnalyticsListState(state, analyticsListState)
      }
    }
  }
}
