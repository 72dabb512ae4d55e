package com.dalsaren.dsl.flow

/**
 * 需要登录 Exception
 */
class NeedLoginException : Exception("需要登录")
