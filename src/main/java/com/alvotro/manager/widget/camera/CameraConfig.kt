package com.alvotro.manager.widget.camera

import java.io.Serializable

/**
 * 相机配置类
 * 用于配置相机功能的各项参数
 */
data class CameraConfig(
    /**
     * 图片最大边长（单位：像素）
     * 默认值：720
     */
    val maxImageSize: Int = 720,

    /**
     * 图片压缩质量
     * 默认值：80
     */
    val compressQuality: Int = 80,

    /**
     * 图片保存的目录路径
     * 默认值："camera_photos"
     */
    val outputDirectory: String = "camera_photos"
) : Serializable
