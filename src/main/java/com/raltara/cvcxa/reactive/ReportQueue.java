package com.raltara.cvcxa.reactive;

import java.util.ArrayList;

/**
 * The reports waiting for the ad sessions, in order.
 */
public class ReportQueue extends ArrayList<StateReporter.Report> {
}
