/*
 * Builds a new ads services object on each invoke by wiring the component's application together
 * with fresh per-call objects and shared singletons. The settings, activity state tracker, default
 * dependency and composite rule are created anew each time. The device info, config, consent,
 * network, remote config, identification, A/B test, attribution and stability managers come from
 * their getInstance holders. Analytics and the activity, application, session and connection
 * trackers come from the core component holder.
 */
package com.lorrafen.ads;

import android.app.Application;

public final class AdServicesFactory implements functions.Producer {

    public final AdsComponent component;

    public AdServicesFactory(AdsComponent adsComponent) {
        this.component = adsComponent;
    }

    @Override
    public final Object invoke() {
        AdsComponent adsComponent = this.component;
        util.DefaultDependency defaultDependency = new util.DefaultDependency();
        Application application = adsComponent.application;
        // This one settings object goes both to the services and to the SettingsRule, so both read
        // the same store.
        id.AdsSettings settings = new id.AdsSettings(application);
        // Assigned inside the activity state tracker argument below. Java evaluates arguments left
        // to right, so every later coreHolder use sees it already set.
        util.SingletonHolder coreHolder;
        return new services.AdsServices(application, settings, device.DeviceInfo.Companion.getInstance(application),
                new tracking.ActivityStateTracker(application, ((core.CoreComponent) (coreHolder = core.CoreComponentImpl.Companion).getInstance()).getActivityTracker()),
                ((core.CoreComponent) coreHolder.getInstance()).getAnalytics(), ((core.CoreComponent) coreHolder.getInstance()).getActivityTracker(),
                ((core.CoreComponent) coreHolder.getInstance()).getApplicationTracker(),
                (config.AdsConfigSource) config.AdsConfigManagerImpl.Companion.getInstance(),
                consent2.ConsentManagerImpl.HOLDER.getInstance(), io.NetworkServiceImpl.Companion.getInstance(), defaultDependency,
                (remoteconfig.RemoteConfig) remoteconfig.RemoteConfigImpl.Companion.getInstance(),
                identification.IdentificationManagerImpl.Companion.getInstance(),
                new rules.CompositeRule(new rules.SettingsRule(settings), new rules.DefaultRule()),
                abtest.AbTestManagerImpl.Companion.getInstance(), ((core.CoreComponent) coreHolder.getInstance()).getSessionTracker(),
                attribution.AttributionManagerImpl.Companion.getInstance(), stability.StabilityManagerImpl.Companion.getInstance(),
                ((core.CoreComponent) coreHolder.getInstance()).getConnectionManager());
    }
}
