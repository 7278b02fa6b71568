package com.fenvidor.synservice.model;

/**
 * Declared by NewRequestActivity only; it holds nothing yet.
 */
public class AssignToModel {
}
