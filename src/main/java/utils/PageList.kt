package utils

typealias PageList<T> = paging.PageHelper<T>
