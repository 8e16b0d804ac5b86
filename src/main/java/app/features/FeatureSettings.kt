/*
 * Supplies setupFeatures for SettingsBase, passing the primary and secondary data to bindFeatures
 * with a block that applies featureMap.
 */
package app.features

import app.data.FeaturesData
import app.settings.SettingsBase

class FeatureSettings : SettingsBase() {

    override fun setupFeatures(featuresData: FeaturesData) {
        bindFeatures(
            featuresData.primaryData(),
            featuresData.secondaryData()
        ) {
            applyMap(featuresData.featureMap())
        }
    }
}
