package com.belnevia.solrifen.plus.model;

public class ValidateV4Result {
}
