package com.telrevex.models;

/**
 * Element type of SharedInstance's facilityProgramses list, which nothing fills or reads; the
 * facilities' programs live in MyFacility / FNSFacility.
 */
public class FacilityPrograms {
}
