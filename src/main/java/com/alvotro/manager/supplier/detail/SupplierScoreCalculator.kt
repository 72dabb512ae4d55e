/*
 * Scores each supplier on three dimensions, combines the scores into a weighted composite, and
 * ranks suppliers by that composite. Each dimension maps its input onto a fixed 25/50/75/100
 * scale, or onto NO_DATA when the input is missing. calculate scores one supplier and leaves rank
 * at 0. calculateAll runs calculate on every input, sorts the results by composite from high to
 * low, and then assigns ranks. Missing dimensions are dropped from the composite, and the
 * remaining weights are rescaled so they still add up to one.
 */
package com.alvotro.manager.supplier.detail

/**
 * 供应商综合评分计算器（纯逻辑，无 Android / Room 依赖）。
 *
 * 三维度：屠宰率（权重 0.50）、甲级猪占比（权重 0.30）、均价波动率（权重 0.20）
 * 各维度独立打分（0-100），按权重加权合成综合评分。
 */
object SupplierScoreCalculator {

    /**
     * This is a sentinel score for a missing dimension: weightedAverage skips it instead of
     * counting it as zero, and it is passed through unchanged into the per-dimension fields of
     * SupplierScore.
     */
    private const val NO_DATA = -1

    private const val WEIGHT_DRESS = 0.50
    private const val WEIGHT_GRADE = 0.30
    private const val WEIGHT_PRICE = 0.20

    fun calculate(input: SupplierScoreInput): SupplierScore {
        val dressScore   = scoreDressPercentage(input.dressPercentage, input.globalAvgDressPercentage)
        val gradeScore   = scoreGradeRatio(input.aGradeRatio)
        val priceScore   = scorePriceStability(input.priceVariation)
        val composite    = weightedAverage(
            listOf(dressScore to WEIGHT_DRESS, gradeScore to WEIGHT_GRADE, priceScore to WEIGHT_PRICE)
        )
        return SupplierScore(
            supplierId        = input.supplierId,
            dressScore = dressScore,
            gradeScore  = gradeScore,
            priceStabilityScore = priceScore,
            compositeScore    = composite,
            rank              = 0  // rank 由 calculateAll 赋值
        )
    }

    /** 批量计算并按综合评分降序附带排名（同分不连号）。 */
    fun calculateAll(inputs: List<SupplierScoreInput>): List<SupplierScore> {
        if (inputs.isEmpty()) return emptyList()
        val scores = inputs.map { calculate(it) }
            .sortedByDescending { it.compositeScore }
        var currentRank = 1
        return scores.mapIndexed { index, score ->
            if (index > 0 && score.compositeScore < scores[index - 1].compositeScore) {
                currentRank = index + 1
            }
            score.copy(rank = currentRank)
        }
    }

    // ── 各维度评分函数 ──────────────────────────────

    internal fun scoreDressPercentage(
        dressPercentage: Double?,
        globalAvg: Double?
    ): Int {
        // A global average that is zero or negative is treated the same as missing data, so this
        // dimension is left out of the composite.
        if (dressPercentage == null || globalAvg == null || globalAvg <= 0.0) return NO_DATA
        // The delta is checked against fixed thresholds, so both values must be in the same unit;
        // for example, 0.70 against 0.73 gives a delta of -0.03, which scores 50.
        val delta = dressPercentage - globalAvg
        return when {
            delta >= 0.05   -> 100
            delta >= -0.02  -> 75
            delta >= -0.05  -> 50
            else            -> 25
        }
    }

    internal fun scoreGradeRatio(aGradeRatio: Double?): Int {
        if (aGradeRatio == null) return NO_DATA
        return when {
            aGradeRatio >= 0.80  -> 100
            aGradeRatio >= 0.60  -> 75
            aGradeRatio >= 0.40  -> 50
            else                 -> 25
        }
    }

    // cv = 变异系数（standardDeviation / mean），越小越好
    internal fun scorePriceStability(cv: Double?): Int {
        if (cv == null) return NO_DATA
        return when {
            cv <= 0.05  -> 100
            cv <= 0.10  -> 75
            cv <= 0.20  -> 50
            else        -> 25
        }
    }

    // ── 内部工具 ─────────────────────────────────────────────────────────────

    private fun weightedAverage(dimensions: List<Pair<Int, Double>>): Double {
        // Example: dress 100, grade 75 and price NO_DATA leave a total weight of 0.8, so the
        // result is 100×0.5/0.8 + 75×0.3/0.8 = 90.625.
        val validDims = dimensions.filter { (score, _) -> score != NO_DATA }
        // When every dimension is missing, the composite is 0.0, which ranks below any supplier
        // with at least one scored dimension, because the lowest possible score is 25.
        if (validDims.isEmpty()) return 0.0
        val totalWeight = validDims.sumOf { (_, weight) -> weight }
        if (totalWeight <= 0.0) return 0.0
        return validDims.sumOf { (score, weight) -> score * weight / totalWeight }
    }
}
