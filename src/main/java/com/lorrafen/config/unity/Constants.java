package com.lorrafen.config.unity;

final class Constants {
    private Constants() {
    }
}
