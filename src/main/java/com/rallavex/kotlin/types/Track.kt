package com.rallavex.kotlin.types
