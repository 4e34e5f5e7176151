// Stand-in for the Chartboost Mediation SDK: the error of a failed load.
package com.chartboost.heliumsdk.domain;

public class ChartboostMediationAdException extends Exception {
}
