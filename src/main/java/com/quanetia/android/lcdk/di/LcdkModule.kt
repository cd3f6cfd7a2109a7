package com.quanetia.android.lcdk.di

import org.koin.dsl.module

val lcdkModule = module {
}
