package com.dalsaren.dsl.pxml

/** Config for each child inside vBox/hBox. */
class BoxItemScope {
    var weight: Float = 0f       // 0 = size unchanged, > 0 = match_constraint proportional
    /**
     * Margins are in dp; values below 1 are treated as 0.
     */
    var marginStart: Int = 0
    var marginTop: Int = 0
    var marginEnd: Int = 0
    var marginBottom: Int = 0
}
