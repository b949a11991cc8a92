package com.belnevia.solrifen.campus.mvp.model.bean;

public class Poster {
}
