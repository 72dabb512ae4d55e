package com.dalsaren.dsl.core
