package com.ralnevio.v4.report;

public class ReportUrls {
    /** Counter / statistics endpoint of the ad server. */
    public static final String COUNTER_URL = "http://service.adserver.example/core/counter";
}
