package com.belnevia.solrifen.plus.model;

public class ExpandModifyEvent {
}
