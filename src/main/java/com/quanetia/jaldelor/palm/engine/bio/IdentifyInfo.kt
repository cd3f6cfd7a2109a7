package com.quanetia.jaldelor.palm.engine.bio

/** The best enrolled palm (null when none) and its score. */
data class IdentifyInfo(val userId: String?, val result: Int)
