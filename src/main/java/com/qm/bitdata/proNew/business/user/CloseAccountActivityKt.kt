package com.qm.bitdata.proNew.business.user
