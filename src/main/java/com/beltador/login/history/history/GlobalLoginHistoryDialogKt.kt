package com.beltador.login.history.history
