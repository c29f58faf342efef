package com.dalritec.main;

// Marker type used to tell apart constructors that otherwise take the same arguments.
public class ConstructorTag {

};
