package com.belnevia.solrifen.plus.model;

public class LoginV5Result {
}
