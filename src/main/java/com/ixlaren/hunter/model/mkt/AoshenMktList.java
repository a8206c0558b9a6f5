package com.ixlaren.hunter.model.mkt;

/**
 * One activity of AoshenMktListResult. Nothing reads its members.
 */
public class AoshenMktList {
}
