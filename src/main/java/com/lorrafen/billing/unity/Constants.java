package com.lorrafen.billing.unity;

class Constants {
}
