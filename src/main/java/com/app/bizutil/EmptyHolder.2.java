package com.app.bizutil;

class EmptyHolder {
}
