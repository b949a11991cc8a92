package com.belnevia.solrifen.plus.model;

public class LoginV4Result {
}
