package com.belnevia.solrifen.plus.model;

import java.util.List;

public class SchoolNumEvent {
    public int schoolNum;
}
