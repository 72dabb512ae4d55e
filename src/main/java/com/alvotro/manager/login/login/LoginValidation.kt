package com.alvotro.manager.login.login

/** 11 位大陆手机号：1 开头，第二位 3-9。 */
internal fun isValidPhone(phone: String): Boolean = Regex("^1[3-9]\\d{9}$").matches(phone)

/** 密码长度 8-16 位。 */
internal fun isValidPassword(password: String): Boolean = password.length in 8..16
