package com.telsalix.search.controller;

/**
 * One requested aggregation: a known {@link AggField} and an optional date window. A null window on a date-histogram
 * field means an auto date histogram; a named window fixes the span and granularity instead.
 */
public record AggRequest(AggField field, DateWindow window) {}
