/*
 * Keys the tracker map in AnalyticsTrackers. APP is its only constant.
 */
package com.lorlario.horoscope2014.common;

public enum AnalyticsTarget {
	APP
}
