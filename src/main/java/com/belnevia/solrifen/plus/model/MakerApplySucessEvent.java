package com.belnevia.solrifen.plus.model;

import java.util.List;

public class MakerApplySucessEvent {
    public boolean isInner;
}
