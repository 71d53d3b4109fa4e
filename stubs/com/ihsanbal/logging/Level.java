/*
 * Stand-in for com.ihsanbal.logging.Level of the LoggingInterceptor library (served only from
 * JitPack, not here): how much of each HTTP exchange LoggingInterceptor writes to the log.
 */
package com.ihsanbal.logging;

public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
