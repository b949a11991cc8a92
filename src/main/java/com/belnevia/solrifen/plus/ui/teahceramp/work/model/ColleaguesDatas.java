package com.belnevia.solrifen.plus.ui.teahceramp.work.model;

public class ColleaguesDatas {
}
