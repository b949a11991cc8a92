package com.solvelor.hyrun.entity;

public class HYRunUserEntity {
}
