package com.Zendemex;

public class QuesGetSet {
}
