package com.lorrafen.ads.banner;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.FrameLayout;

import io.reactivex.Observable;

/**
 * Every method here is marked callable from any thread. The lifecycle and config hooks in
 * BannerControllerExt are marked main thread only.
 */
public interface BannerController {

    /**
     * Проверка, включены ли в настоящее время баннерные объявления
     */
    @AnyThread
    @NonNull
    Observable<Boolean> isBannerEnabled();

    /**
     * Включение баннеров
     */
    @AnyThread
    void enableBanner();

    /**
     * Выключение баннеров
     */
    @AnyThread
    void disableBanner();

    /**
     * Найдите лучший баннер для отображения и выровняйте его в указанной позиции
     *
     * @param position Положение баннера на экране (См. BannerPosition)
     */
    @AnyThread
    void showBanner(@NonNull BannerPosition position, @Nullable FrameLayout adBannerFrame);

    /**
     * Скрыть текущий баннер
     *     Вызовите, если видимый баннер в настоящее время нужно скрыть.
     */
    @AnyThread
    void hideBanner();

    /**
     * Получите высоту текущего видимого баннера в пикселях.
     */
    @AnyThread
    int getBannerHeight();
}
